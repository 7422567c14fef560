// Stand-in for the outside library ci.gouv.dgbf.extension (not available): named value checks.
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.regex.Pattern;

/**
 * Each check returns true when the value is bad, after adding a message that names the value.
 */
@ApplicationScoped
public class ValidationHelper {

    @Inject StringHelper stringHelper;
    @Inject EmailHelper emailHelper;

    public Boolean validateBlankByName(Object caller, String value, String name, StringList messages) {
        return messages.addIfTrue(stringHelper.isBlank(value), String.format("La valeur de %s est obligatoire", name));
    }

    public Boolean validatePatternMatchByName(Object caller, String value, Pattern pattern, String name, StringList messages) {
        return messages.addIfTrue(!pattern.matcher(value).matches(), String.format("La valeur de %s <%s> ne respecte pas le format %s", name, value, pattern));
    }

    public Boolean validateEmailAddressByName(Object caller, String value, String name, StringList messages) {
        if(Boolean.TRUE.equals(validateBlankByName(caller, value, name, messages)))
            return true;
        return messages.addIfTrue(!emailHelper.isWellFormatted(value), String.format("Le format de %s <%s> n'est pas valide", name, value));
    }
}

// Stand-in for the outside library ci.gouv.dgbf.extension (not available): the email address format check.
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.regex.Pattern;

@ApplicationScoped
public class EmailHelper {

    private static final Pattern PATTERN = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public boolean isWellFormatted(String emailAddress) {
        return emailAddress != null && PATTERN.matcher(emailAddress).matches();
    }
}

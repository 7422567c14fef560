// Stand-in for the outside library ci.gouv.dgbf.extension (not available): gathers validation messages.
package ci.gouv.dgbf.extension.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.Getter;

/**
 * The list stays null until the first message is added, so a null list means no message.
 */
public class StringList {

    @Getter private List<String> list;

    public StringList add(String message) {
        if(list == null)
            list = new ArrayList<>();
        list.add(message);
        return this;
    }

    public String stringify() {
        return list == null ? "" : String.join("\n", list);
    }

    public Boolean addIfTrue(Boolean condition, String message) {
        if(Boolean.TRUE.equals(condition))
            add(message);
        return Boolean.TRUE.equals(condition);
    }

    public Boolean addIfNull(Object object, String message) {
        return addIfTrue(object == null, message);
    }

    public Boolean addIfCollectionEmpty(Collection<?> collection, String message) {
        return addIfTrue(collection == null || collection.isEmpty(), message);
    }

    public Boolean addIfEmailAddressNotWellFormatted(String emailAddress, String message) {
        return addIfTrue(!new EmailHelper().isWellFormatted(emailAddress), message);
    }
}

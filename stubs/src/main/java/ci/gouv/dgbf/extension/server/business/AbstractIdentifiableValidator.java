// Stand-in for the outside library ci.gouv.dgbf.extension (not available): base of the entity validators.
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.core.ValidationHelper;
import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;
import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;

import jakarta.inject.Inject;

import java.util.Set;

public abstract class AbstractIdentifiableValidator<T extends AbstractIdentifiableAuditable> {

    @Inject protected ValidationHelper validationHelper;

    protected abstract AbstractIdentifiablePersistence<T> getPersistence();

    /** The instance, or null after a message when the identifier is blank or unknown. */
    public T validateInstanceByIdentifier(String identifier, StringList messages) {
        String name = getPersistence().getName();
        if(Boolean.TRUE.equals(validationHelper.validateBlankByName(this, identifier, "l'identifiant de " + name, messages)))
            return null;
        T instance = getPersistence().getByIdentifier(identifier);
        messages.addIfNull(instance, String.format("Le %s identifié par %s n'existe pas", name, identifier));
        return instance;
    }

    public Boolean validateIdentifiers(Set<String> identifiers, StringList messages) {
        return messages.addIfCollectionEmpty(identifiers, "Un identifiant est au moins obligatoire");
    }
}

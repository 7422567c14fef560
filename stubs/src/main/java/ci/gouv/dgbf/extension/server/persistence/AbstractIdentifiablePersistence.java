// Stand-in for the outside library ci.gouv.dgbf.extension (not available): base of the entity persistences.
package ci.gouv.dgbf.extension.server.persistence;

import ci.gouv.dgbf.extension.core.CollectionHelper;
import ci.gouv.dgbf.extension.core.ValidationHelper;
import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.util.Collection;

import lombok.Getter;

public abstract class AbstractIdentifiablePersistence<T extends AbstractIdentifiableAuditable> {

    @Inject protected CollectionHelper collectionHelper;
    @Inject protected ValidationHelper validationHelper;
    /** The label of the entity in messages. */
    @Getter protected String name;

    protected abstract Class<T> getIdentifiableClass();

    protected abstract EntityManager getEntityManager();

    /**
     * A lifecycle method that a subclass overrides is not called by CDI, so the overridable
     * initialize() is called from here.
     */
    @PostConstruct
    void postConstruct() {
        initialize();
    }

    protected void initialize() {
        name = getIdentifiableClass().getSimpleName();
    }

    public void create(T identifiable) {
        getEntityManager().persist(identifiable);
    }

    public void create(Collection<T> identifiables) {
        identifiables.forEach(this::create);
    }

    public T getByIdentifier(String identifier) {
        return getEntityManager().find(getIdentifiableClass(), identifier);
    }
}

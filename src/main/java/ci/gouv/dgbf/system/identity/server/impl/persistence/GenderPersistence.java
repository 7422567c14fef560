/*
 * Application-scoped CDI bean that hooks the Gender entity into the generic code-based persistence
 * base class through an injected EntityManager, which Lombok's class-level getter exposes as
 * getEntityManager().
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiableCodablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import lombok.Getter;

@Getter
@ApplicationScoped
public class GenderPersistence extends AbstractIdentifiableCodablePersistence<Gender> {

    @Inject EntityManager entityManager;

    @Override
    protected Class<Gender> getIdentifiableClass() {
        return Gender.class;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Assigned after super.initialize(), so this label replaces any name the base set there.
        name="genre";
    }
}

/*
 * Application-scoped CDI bean that plugs RegistrationNumberGroup into the generic code-based
 * persistence base class, supplying the entity class and an injected EntityManager exposed through
 * Lombok's getter.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiableCodablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import lombok.Getter;

@Getter
@ApplicationScoped
public class RegistrationNumberGroupPersistence extends AbstractIdentifiableCodablePersistence<RegistrationNumberGroup> {

    @Inject EntityManager entityManager;

    @Override
    protected Class<RegistrationNumberGroup> getIdentifiableClass() {
        return RegistrationNumberGroup.class;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Assigned after super.initialize(), so this French label wins over any name the base set.
        name="groupe de matricule";
    }
}

/*
 * Binds the generic identifiable validator to registration number groups and adds no rules of its
 * own; the class-level Lombok @Getter generates getPersistence() for the injected persistence
 * bean.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroup;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroupPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import lombok.Getter;

@ApplicationScoped @Getter
public class RegistrationNumberGroupValidator extends AbstractIdentifiableValidator<RegistrationNumberGroup> {

	@Inject private RegistrationNumberGroupPersistence persistence;

}

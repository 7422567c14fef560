/*
 * Seeds and reads the public-function registration number group. initialiseDatabase inserts, in
 * one transaction, a group whose code comes from configuration and whose pattern is six digits
 * followed by an uppercase letter. getPublicFunctionIdentifier validates the request, builds an
 * audit from its who and session, looks up the identifier by that same configured code, and
 * records the result through the log client. Both paths read the configured code, so changing it
 * after seeding may leave the lookup out of step with the stored row.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.identity.server.api.RegistrationNumberGroupService;
import ci.gouv.dgbf.system.identity.server.impl.Configuration;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroup;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroupPersistence;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class RegistrationNumberGroupBusiness extends AbstractBusiness {

	private static final Logger LOGGER = Logger.getLogger(RegistrationNumberGroupBusiness.class.getName());
	
	@Inject RegistrationNumberGroupPersistence persistence;
	@Inject Configuration configuration;
	@Inject LogClient logClient;
	
	@Transactional
	public void initialiseDatabase(Audit audit) {
		// A fresh identifier is generated before persisting. With this pattern "123456A" fits
		// while "12345A", with only five digits, does not.
		persistence.create(List.of(new RegistrationNumberGroup().generateIdentifier().setCode(configuration.registrationNumberGroup().publicFunctionCode()).setName("Fonction publique")
				.setRegistrationNumberPattern("[0-9]{6}[A-Z]").setAudit(audit)));
	}
	
	void validateGetPublicFunctionIdentifier(RegistrationNumberGroupService.GetPublicFunctionIdentifierRequestDto request) {		
		StringList messages = new StringList();
		
		Boolean isRequestNotValid = validateRequest(request, messages);		
		// who is checked only when the request itself passed, so getAuditWho is never called on a
		// null request.
		if(!Boolean.TRUE.equals(isRequestNotValid)) {
			validateAuditWho(request.getAuditWho(), messages);
		}
		
		// Throws once with every collected message; reaching the log line means the input passed.
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entreés validées. {0}", request);
	}
	
	public String getPublicFunctionIdentifier(RegistrationNumberGroupService.GetPublicFunctionIdentifierRequestDto request) {
		// Validation must come first because the next line dereferences the request.
		validateGetPublicFunctionIdentifier(request);
		Audit audit = new Audit().setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
		String identifier = persistence.getIdentifierByCode(configuration.registrationNumberGroup().publicFunctionCode());
		String message = String.format("Identifiant fonction publique obtenu. %s",identifier);
		LOGGER.log(Level.FINE,message);
		// A null identifier from the lookup is still formatted as "null", logged and returned
		// unchanged.
		logClient.create(message, audit.getWho(), audit.getSession());
		return identifier;
	}
}

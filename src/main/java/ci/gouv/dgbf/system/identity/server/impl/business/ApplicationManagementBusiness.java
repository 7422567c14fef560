/*
 * Seeds the identity database's reference data when the inherited initialisation runs. Genders are
 * created first and registration number groups second, each through its own business bean and
 * under the caller's audit. The completion message then goes to the local logger and to the log
 * client under the audit's who and session.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractApplicationManagementBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class ApplicationManagementBusiness extends AbstractApplicationManagementBusiness {
	private static final Logger LOGGER = Logger.getLogger(ApplicationManagementBusiness.class.getName());

    @Inject private GenderBusiness genderBusiness;
    @Inject private RegistrationNumberGroupBusiness registrationNumberGroupBusiness;
    @Inject private LogClient logClient;
    
    @Override
    protected void initialiseDatabase(Audit audit, ApplicationManagementService.InitialiseDatabaseResponseDto response) {
    	genderBusiness.initialiseDatabase(audit);
    	registrationNumberGroupBusiness.initialiseDatabase(audit);
    	String message = "Base de données initialisée";
        LOGGER.log(Level.INFO, message);
        logClient.create(message,audit.who,audit.session);
    }  
}

/*
 * Seeds the two gender rows and answers requests for the masculine gender's identifier. Both paths
 * read the gender codes from the injected Configuration, so the identifier lookup finds the row
 * that initialiseDatabase stored with the masculine code. A request is validated first, and an
 * audit is then assembled only to tag the entries sent to the local logger and to the log client.
 */
package ci.gouv.dgbf.system.identity.server.impl.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.identity.server.api.GenderService;
import ci.gouv.dgbf.system.identity.server.impl.Configuration;
import ci.gouv.dgbf.system.identity.server.impl.persistence.Gender;
import ci.gouv.dgbf.system.identity.server.impl.persistence.GenderPersistence;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class GenderBusiness extends AbstractBusiness {
    private static final Logger LOGGER = Logger.getLogger(GenderBusiness.class.getName());
   
    @Inject GenderPersistence persistence;
    @Inject Configuration configuration;
    @Inject LogClient logClient;
  
    @Transactional
    public void initialiseDatabase(Audit audit) {
        // Both rows get fresh identifiers and share the caller's audit. A single call inside this
        // transactional method creates both of them in one transaction.
        persistence.create(List.of(
                new Gender().generateIdentifier().setCode(configuration.gender().masculineCode()).setName("Masculin").setAudit(audit),
                new Gender().generateIdentifier().setCode(configuration.gender().feminineCode()).setName("Féminin").setAudit(audit)
        ));
    }
    
    void validateGetMasculineIdentifier(GenderService.GetMasculineIdentifierRequestDto request) {
        StringList messages = new StringList();
        Boolean isRequestNotValid = validateRequest(request, messages);
        // The audit user is checked only when validateRequest does not return TRUE, so a null or
        // otherwise rejected request is not read any further.
        if(!Boolean.TRUE.equals(isRequestNotValid)) {
        	validateAuditWho(request.getAuditWho(), messages);
        }
        throwInputValidationException(messages);
        LOGGER.log(Level.FINER, "Entrées validées. {0}", request);
    }

    public String getMasculineIdentifier(GenderService.GetMasculineIdentifierRequestDto request) {
    	validateGetMasculineIdentifier(request);
    	// sessionIsNewIfBlank supplies the session used in the log entry when the request gives a
    	// blank one.
    	Audit audit = new Audit().setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
    	String identifier = persistence.getIdentifierByCode(configuration.gender().masculineCode());
    	String message = String.format("Identifiant masculin obtenu. %s", identifier);
        LOGGER.log(Level.FINE, message);
        logClient.create(message,audit.who,audit.session);
    	return identifier;
    } 
}

// Stand-in for the outside library ci.gouv.dgbf.extension (not available): the database initialisation flow.
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;

public abstract class AbstractApplicationManagementBusiness extends AbstractBusiness {

    public ApplicationManagementService.InitialiseDatabaseResponseDto initialiseDatabase(ApplicationManagementService.InitialiseDatabaseRequestDto request) {
        StringList messages = new StringList();
        if(!Boolean.TRUE.equals(validateRequest(request, messages)))
            validateAuditWho(request.getAuditWho(), messages);
        throwInputValidationException(messages);
        Audit audit = new Audit().generateIdentifier().setFunctionality("INITIALISATION_BASE_DE_DONNEES").setWho(request.getAuditWho())
                .whatIsCreate().whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
        ApplicationManagementService.InitialiseDatabaseResponseDto response = new ApplicationManagementService.InitialiseDatabaseResponseDto();
        initialiseDatabase(audit, response);
        return response.setMessage("Base de données initialisée");
    }

    protected abstract void initialiseDatabase(Audit audit, ApplicationManagementService.InitialiseDatabaseResponseDto response);
}

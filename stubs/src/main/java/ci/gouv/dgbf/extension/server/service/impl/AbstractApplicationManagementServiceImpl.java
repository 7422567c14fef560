// Stand-in for the outside library ci.gouv.dgbf.extension (not available): the application management service.
package ci.gouv.dgbf.extension.server.service.impl;

import ci.gouv.dgbf.extension.core.ResponseBuilder;
import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;

import jakarta.ws.rs.core.Response;

public abstract class AbstractApplicationManagementServiceImpl extends AbstractServiceImpl implements ApplicationManagementService {

    @Override
    public Response initialiseDatabase(InitialiseDatabaseRequestDto request) {
        return new ResponseBuilder().setDto(processDatabaseInitialisation(request)).build();
    }

    protected abstract InitialiseDatabaseResponseDto processDatabaseInitialisation(InitialiseDatabaseRequestDto request);
}

/*
 * Connects the shared application-management service to this module's database-initialisation
 * logic by overriding the hook that the abstract base class declares.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;
import ci.gouv.dgbf.extension.server.service.impl.AbstractApplicationManagementServiceImpl;
import ci.gouv.dgbf.system.identity.server.impl.business.ApplicationManagementBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

@ApplicationScoped
public class ApplicationManagementServiceImpl extends AbstractApplicationManagementServiceImpl {

	@Inject private ApplicationManagementBusiness business;

	@Override
	protected ApplicationManagementService.InitialiseDatabaseResponseDto processDatabaseInitialisation(ApplicationManagementService.InitialiseDatabaseRequestDto dto) {
		// The request DTO goes to the business bean unchanged, and that bean's response DTO is
		// returned as is.
		return business.initialiseDatabase(dto);
	}
}

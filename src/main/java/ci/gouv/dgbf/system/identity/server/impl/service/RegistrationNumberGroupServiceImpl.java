/*
 * Exposes the public-function registration number group identifier: the request DTO is passed to
 * the injected business bean, and the identifier string it returns is logged and returned as the
 * entity of a 200 OK response.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.identity.server.api.RegistrationNumberGroupService;
import ci.gouv.dgbf.system.identity.server.impl.business.RegistrationNumberGroupBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class RegistrationNumberGroupServiceImpl extends AbstractServiceImpl implements RegistrationNumberGroupService {

	private static final Logger LOGGER = Logger.getLogger(RegistrationNumberGroupServiceImpl.class.getName());
	
	@Inject private RegistrationNumberGroupBusiness business;
	
	@Override
	public Response getPublicFunctionIdentifier(GetPublicFunctionIdentifierRequestDto requestDto) {
		String identifier = business.getPublicFunctionIdentifier(requestDto);
		// The {0} placeholder is filled in with the identifier, and the record is only built when
		// FINER is enabled for this logger.
		LOGGER.log(Level.FINER, "Identifiant fonction publique obtenu. {0}", identifier);
		return Response.ok(identifier).build();
	}
	
}

/*
 * Exposes the masculine gender identifier: the request DTO is passed to the injected business
 * bean, and the identifier string it returns is logged and sent back as the body of a 200 OK
 * response.
 */
package ci.gouv.dgbf.system.identity.server.impl.service;

import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.identity.server.api.GenderService;
import ci.gouv.dgbf.system.identity.server.impl.business.GenderBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class GenderServiceImpl extends AbstractServiceImpl implements GenderService {

	private static final Logger LOGGER = Logger.getLogger(GenderServiceImpl.class.getName());
	
	@Inject GenderBusiness business;	
	
	@Override
	public Response getMasculineIdentifier(GetMasculineIdentifierRequestDto requestDto) {
		String identifier = business.getMasculineIdentifier(requestDto);
		// FINER keeps this trace out of logs at the usual INFO level, and {0} is filled in from
		// the identifier.
		LOGGER.log(Level.FINER, "Identifiant masculin obtenu. {0}", identifier);
		return Response.ok(identifier).build();
	}
	
}

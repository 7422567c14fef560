/*
 * Declares POST registration-number-groups/public-function-identifier, which answers in plain text
 * the identifier of one registration number group; the test sends it as
 * registrationNumberGroupIdentifier and finds that the group's code is FP.
 */
package ci.gouv.dgbf.system.identity.server.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Path("registration-number-groups")
@Consumes(MediaType.APPLICATION_JSON)
public interface RegistrationNumberGroupService {

    @POST @Path("public-function-identifier") @Produces(MediaType.TEXT_PLAIN)
    Response getPublicFunctionIdentifier(GetPublicFunctionIdentifierRequestDto request);

    @Getter @Setter @Accessors(chain = true)
    class GetPublicFunctionIdentifierRequestDto {
        private String auditWho, auditSession;
    }
}

/*
 * Declares one JAX-RS endpoint, POST genders/masculine-identifier, whose JSON body carries only
 * audit fields and whose plain-text answer is an identifier; the test sends it as genderIdentifier
 * when creating identities.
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

@Path("genders")
@Consumes(MediaType.APPLICATION_JSON)
public interface GenderService {

    @POST @Path("masculine-identifier") @Produces(MediaType.TEXT_PLAIN)
    Response getMasculineIdentifier(GetMasculineIdentifierRequestDto request);

    @Getter @Setter @Accessors(chain = true)
    class GetMasculineIdentifierRequestDto {
        private String auditWho, auditSession;
    }
}

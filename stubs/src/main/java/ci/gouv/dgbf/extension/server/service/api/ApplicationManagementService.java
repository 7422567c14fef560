// Stand-in for the outside library ci.gouv.dgbf.extension (not available): the application management API.
package ci.gouv.dgbf.extension.server.service.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Path("application-management")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface ApplicationManagementService {

    @POST @Path("initialise-database")
    Response initialiseDatabase(InitialiseDatabaseRequestDto request);

    @Getter @Setter @Accessors(chain = true)
    class InitialiseDatabaseRequestDto {
        private String auditWho, auditSession;
    }

    @Getter @Setter @Accessors(chain = true)
    class InitialiseDatabaseResponseDto {
        private String message;
    }
}

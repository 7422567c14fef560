// Stand-in for the outside library ci.gouv.dgbf.extension (not available): builds a service's JSON answer.
package ci.gouv.dgbf.extension.core;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * 200 unless a status is set; a null DTO where data is expected answers 404.
 */
@Setter @Accessors(chain = true)
public class ResponseBuilder {

    private Integer statusCode = Response.Status.OK.getStatusCode();
    private Object dto;
    private Boolean dataExpected = Boolean.TRUE;

    public Response build() {
        if(dto == null && Boolean.TRUE.equals(dataExpected))
            return Response.status(Response.Status.NOT_FOUND).build();
        return Response.status(statusCode).entity(dto).type(MediaType.APPLICATION_JSON).build();
    }
}

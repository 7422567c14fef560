// Stand-in for the outside library ci.gouv.dgbf.extension (not available): base of the business beans.
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.core.ValidationHelper;

import jakarta.inject.Inject;
import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public abstract class AbstractBusiness {

    @Inject protected ValidationHelper validationHelper;

    protected Boolean validateRequest(Object request, StringList messages) {
        return messages.addIfNull(request, "La requête est obligatoire");
    }

    protected Boolean validateAuditWho(String auditWho, StringList messages) {
        return validationHelper.validateBlankByName(this, auditWho, "auditWho", messages);
    }

    /**
     * Throws when there is a message; the caller then answers 400 with every message, one a line.
     */
    protected void throwInputValidationException(StringList messages) {
        if(messages.getList() != null)
            throw new BadRequestException(Response.status(Response.Status.BAD_REQUEST).entity(messages.stringify()).type(MediaType.TEXT_PLAIN).build());
    }
}

/*
 * Declares the REST contract for identities: creating one or a batch, and looking identities up by
 * identifiers, email addresses or registration numbers, each under its own sub-path of identities.
 * The request types are nested here and have chained setters, so a client can build one in a
 * single expression. Every request that takes registration numbers also takes a registration
 * number group identifier, and IdentityDto pairs the two fields in the same way.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.extension.server.service.api.request.GetByIdentifiersRequestDto;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Every call is a POST whose JSON body is its request DTO; each request names its caller
 * (auditWho) and may carry a session (auditSession).
 */
@Path("identities")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface IdentityService {

    /**
     * In the test, a valid identity answers 201 with its identifier and a message, while one with
     * neither an email address nor a registration number answers 400.
     */
    @POST
    Response create(CreateRequestDto request);

    /**
     * The test expects 200 with totalCount and the references split into successes, existings and
     * failures, so each element's reference is how a caller matches results to inputs; an empty
     * list answers 400.
     */
    @POST @Path("batch")
    Response createByBatch(CreateByBatchRequestDto request);

    /**
     * Numbers with no identity are left out; the test gets back a list of identifier and
     * registrationNumber pairs.
     */
    @POST @Path("identifiers-by-registration-numbers")
    Response getIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto request);

    @POST @Path("identifiers-by-email-addresses")
    Response getIdentifiersByEmailAddresses(GetIdentifiersByEmailAddressesRequestDto request);

    @POST @Path("by-identifiers")
    Response getByIdentifiers(GetByIdentifiersRequestDto request);

    @POST @Path("by-email-addresses")
    Response getByEmailAddresses(GetByEmailAddressesRequestDto request);

    /**
     * The test expects 404 for an unknown address and 400 for a malformed one.
     */
    @POST @Path("by-email-address")
    Response getByEmailAddress(GetByEmailAddressRequestDto request);

    @POST @Path("by-registration-number")
    Response getByRegistrationNumber(GetByRegistrationNumberRequestDto request);

    /**
     * The test expects the numbers back in ascending string order.
     */
    @POST @Path("registration-numbers")
    Response getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request);

    @Getter @Setter @Accessors(chain = true)
    class CreateRequestDto {
        private IdentityDto data;
        private String auditWho, auditSession;
    }

    @Getter @Setter @Accessors(chain = true)
    class CreateByBatchRequestDto {
        private List<CreateByBatchRequestElementDto> datas;
        private String auditWho, auditSession;
    }

    @Getter @Setter @Accessors(chain = true)
    class CreateByBatchRequestElementDto {
        private String reference;
        private IdentityDto data;
    }

    @Getter @Setter @Accessors(chain = true)
    class GetIdentifiersByRegistrationNumbersRequestDto {
        private String registrationNumberGroupIdentifier;
        private Set<String> registrationNumbers;
        private String auditWho, auditSession;
    }

    @Getter @Setter @Accessors(chain = true)
    class GetIdentifiersByEmailAddressesRequestDto {
        private Set<String> emailAddresses;
        private String auditWho, auditSession;
    }

    @Getter @Setter @Accessors(chain = true)
    class GetByEmailAddressesRequestDto {
        private Set<String> emailAddresses;
        private String auditWho, auditSession;
    }

    @Getter @Setter @Accessors(chain = true)
    class GetByEmailAddressRequestDto {
        private String emailAddress;
        private String auditWho, auditSession;
    }

    @Getter @Setter @Accessors(chain = true)
    class GetByRegistrationNumberRequestDto {
        private String registrationNumber;
        private String registrationNumberGroupIdentifier;
        private String auditWho, auditSession;
    }

    @Getter @Setter @Accessors(chain = true)
    class GetAllRegistrationNumbersRequestDto {
        private String registrationNumberGroupIdentifier;
        private String auditWho, auditSession;
    }
}

/*
 * Carries one identity as JSON, both as the data of a create request and in the answers the test
 * reads back; a registration number goes with its group's identifier, and setters return the
 * instance for chaining.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.extension.server.service.api.entity.AuditDto;

import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter @Setter @Accessors(chain = true)
public class IdentityDto {

    private String identifier;
    private String emailAddress;
    private String registrationNumber;
    private String registrationNumberGroupIdentifier;
    private String firstName;
    private String lastNames;
    private String genderIdentifier;
    private LocalDate birthDate;
    private AuditDto audit;
}

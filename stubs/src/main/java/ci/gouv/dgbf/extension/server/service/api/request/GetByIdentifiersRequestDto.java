// Stand-in for the outside library ci.gouv.dgbf.extension (not available): a look-up by identifiers.
package ci.gouv.dgbf.extension.server.service.api.request;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter @Setter @Accessors(chain = true)
public class GetByIdentifiersRequestDto {

    private Set<String> identifiers;
    private String auditWho, auditSession;
}

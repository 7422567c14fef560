// Stand-in for the outside library ci.gouv.dgbf.extension (not available): the audit as sent to callers.
package ci.gouv.dgbf.extension.server.service.api.entity;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter @Setter @Accessors(chain = true)
public class AuditDto {

    private String identifier;
    private String functionality;
    private String who;
    private String session;
}

// Stand-in for the outside library ci.gouv.dgbf.extension (not available): who did what, when and in which session.
package ci.gouv.dgbf.extension.server.persistence.entity.embeddable;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.time.LocalDateTime;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Column names are prefixed so that none is an H2 reserved word (WHEN).
 */
@Embeddable
@Getter @Setter @Accessors(chain = true)
public class Audit {

    @Column(name = "AUDIT_IDENTIFIANT") public String identifier;
    @Column(name = "AUDIT_FONCTIONNALITE") public String functionality;
    @Column(name = "AUDIT_ACTEUR") public String who;
    @Column(name = "AUDIT_ACTION") public String what;
    @Column(name = "AUDIT_DATE") public LocalDateTime when;
    @Column(name = "AUDIT_SESSION") public String session;

    public Audit generateIdentifier() {
        identifier = UUID.randomUUID().toString();
        return this;
    }

    public Audit whatIsCreate() {
        return setWhat("CREATION");
    }

    public Audit whenIsNow() {
        return setWhen(LocalDateTime.now());
    }

    public Audit sessionIsNewIfBlank(String session) {
        return setSession(session == null || session.isBlank() ? UUID.randomUUID().toString() : session);
    }
}

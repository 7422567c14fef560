// Stand-in for the outside library ci.gouv.dgbf.extension (not available): base of the audited entities.
package ci.gouv.dgbf.extension.server.persistence.entity;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Embedded;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@MappedSuperclass
@Getter @Setter @Accessors(chain = true)
public abstract class AbstractIdentifiableAuditable {

    @Id @Column(name = "IDENTIFIANT") public String identifier;
    @Embedded public Audit audit;

    public AbstractIdentifiableAuditable generateIdentifier() {
        identifier = UUID.randomUUID().toString();
        return this;
    }
}

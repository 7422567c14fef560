// Stand-in for the outside library ci.gouv.dgbf.extension (not available): base of the code lists.
package ci.gouv.dgbf.extension.server.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@MappedSuperclass
@Getter @Setter @Accessors(chain = true)
public abstract class AbstractIdentifiableCodableNamableAuditable extends AbstractIdentifiableAuditable {

    @Column(name = "CODE", unique = true) public String code;
    @Column(name = "LIBELLE") public String name;
}

// Stand-in for the outside library ci.gouv.dgbf.extension (not available): the answer to a creation.
package ci.gouv.dgbf.extension.server.service.api.response;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter @Setter @Accessors(chain = true)
public class CreateResponseDto {

    private String identifier;
    private String message;
}

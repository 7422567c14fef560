// Stand-in for the outside library ci.gouv.dgbf.extension (not available): the answer to a creation by batch.
package ci.gouv.dgbf.extension.server.service.api.response;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Each element of the batch ends in exactly one list, with its reference.
 */
@Getter @Setter @Accessors(chain = true)
public class CreateByBatchResponseDto {

    private String message;
    private Integer totalCount;
    private List<Element> successes = new ArrayList<>();
    private List<Element> failures = new ArrayList<>();
    private List<Element> existings = new ArrayList<>();

    public CreateByBatchResponseDto addSuccess(String reference, String identifier) {
        successes.add(new Element(reference, identifier, null));
        return this;
    }

    public CreateByBatchResponseDto addFailure(String reference, String message) {
        failures.add(new Element(reference, null, message));
        return this;
    }

    public CreateByBatchResponseDto addExisting(String reference, String identifier) {
        existings.add(new Element(reference, identifier, null));
        return this;
    }

    public String formatLogMessage(String label) {
        return String.format("%s : total = %s, créée(s) = %s, échec(s) = %s, existante(s) = %s", label, totalCount, successes.size(), failures.size(), existings.size());
    }

    @Getter @Setter @NoArgsConstructor @AllArgsConstructor
    public static class Element {
        private String reference;
        private String identifier;
        private String message;
    }
}

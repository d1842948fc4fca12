/*
 * Gson maps each element of result to an ApiItem, and result stays null when the key is missing.
 */
package telvotro.lastseen.inseen.anonstory.response;

import java.util.List;

/**
 * Body of ig/stories/{id}: {"result":[item, ...]}.
 */
public class ApiResultResponse {

    private List<ApiItem> result;

    public List<ApiItem> getResult() {
        return result;
    }
}

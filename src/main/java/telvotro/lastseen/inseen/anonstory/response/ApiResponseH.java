/*
 * Gson maps the result array to ItemH objects, and result stays null when the key is absent.
 */
package telvotro.lastseen.inseen.anonstory.response;

import java.util.List;

/**
 * Body of ig/highlights/{id}: {"result":[highlight, ...]}.
 */
public class ApiResponseH {

    private List<ItemH> result;

    public List<ItemH> getResult() {
        return result;
    }
}

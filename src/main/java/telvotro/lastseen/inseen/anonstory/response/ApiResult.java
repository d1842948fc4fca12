/*
 * Has the same shape as ResponseWrapper but reads the user as ApiProfile; result or user is null
 * when its key is missing, so reading the user needs both checked.
 */
package telvotro.lastseen.inseen.anonstory.response;

/**
 * Body of ig/userInfoByUsername, read as {"result":{"user":{...}}}.
 */
public class ApiResult {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        private ApiProfile user;

        public ApiProfile getUser() {
            return user;
        }
    }
}

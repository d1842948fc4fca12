package telvotro.lastseen.inseen.anonstory.models;

/**
 * The ig/userInfoByUsername body read for the detail screens: {"result":{"user":{...}}}.
 */
public class ResponseWrapper {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        private User user;

        public User getUser() {
            return user;
        }
    }
}

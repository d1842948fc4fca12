package telvotro.lastseen.inseen.anonstory.datas;

/**
 * Key name for a stored or fetched flag; changing the value changes the key.
 */
public class RemoteStrings {

    //Review Variables
    public static String inReview = "inReview";
}

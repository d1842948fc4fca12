package telvotro.lastseen.inseen.anonstory.discord;

/**
 * Webhook body, sent by Gson as {"content":"..."}.
 */
public class DiscordMessage {

    private final String content;

    public DiscordMessage(String content) {
        this.content = content;
    }
}

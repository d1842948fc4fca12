package telvotro.lastseen.inseen.anonstory.discord;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The three report channels: sales, search status and errors. Each is a webhook path under the
 * senders' base URL.
 */
public interface DiscordService {

    @POST("webhooks/sales")
    Call<Void> sendMessage(@Body DiscordMessage message);

    @POST("webhooks/status")
    Call<Void> sendStatusMessage(@Body DiscordMessage message);

    @POST("webhooks/errors")
    Call<Void> sendErrorMessage(@Body DiscordMessage message);
}

package telvotro.lastseen.inseen.anonstory.discord;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Posts through DiscordService.sendMessage. The other sender classes differ only in which service
 * method they call.
 */
public class DiscordWebhookSender {

    private DiscordService service;

    public DiscordWebhookSender() {
        // Retrofit needs a base URL ending in "/" so the service's relative paths resolve under
        // /api/.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://discord.com/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(DiscordService.class);
    }

    public void sendMessageToDiscord(String content) {
        DiscordMessage message = new DiscordMessage(content);
        Call<Void> call = service.sendMessage(message);
        // Asynchronous: the caller gets no result, and success, HTTP errors and network failures
        // are only logged.
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Log.e("DISCORD", response.toString());
                } else {
                    Log.e("DISCORD", response.toString());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("DISCORD", t.toString());
            }
        });
    }

}

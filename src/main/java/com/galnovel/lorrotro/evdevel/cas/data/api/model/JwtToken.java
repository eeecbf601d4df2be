/*
 * Keeps a JWT string together with the JwtPayload decoded from it, and supplies a Gson TypeAdapter
 * that builds both from a JSON object. On read, the adapter takes the value under the "token" key
 * and stores the raw string. It then decodes the token's second dot-separated segment from
 * URL-safe Base64 and parses that JSON into JwtPayload with a default Gson; other keys are
 * skipped. On write, only the token string is emitted, so reading it back computes the payload
 * again.
 */
package com.galnovel.lorrotro.evdevel.cas.data.api.model;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import fs.JwtPayload;

import java.io.IOException;

public class JwtToken {

    @SerializedName("token")
    private String token;

    @SerializedName("jwtPayload")
    private JwtPayload payload;

    private void setPayload(JwtPayload payload) {
        this.payload = payload;
    }

    private void setToken(String token) {
        this.token = token;
    }

    public JwtPayload getPayload() {
        return payload;
    }

    public String getToken() {
        return token;
    }

    private JwtToken() {

    }

    public static class JwtTokenGsonAdapter extends TypeAdapter<JwtToken> {
        private final Gson gson = new GsonBuilder().create();

        @Override
        public void write(JsonWriter out, JwtToken value) throws IOException {
            out.beginObject();

            out.name("token");
            out.value(value.token);

            out.endObject();
        }

        @Override
        public JwtToken read(JsonReader in) throws IOException {

            String previousToken = null;
            String currentToken;

            JwtToken jwtToken = new JwtToken();

            in.beginObject();
            while (in.hasNext()) {

                JsonToken peek = in.peek();
                if (peek.equals(JsonToken.NAME)) {
                    previousToken = in.nextName();
                }

                // The token must contain at least one dot, or split[1] below throws
                // ArrayIndexOutOfBoundsException out of read; a duplicate "token" key overwrites
                // both fields with the later value.
                if ("token".equals(previousToken)) {

                    in.peek();
                    currentToken = in.nextString();
                    jwtToken.setToken(currentToken);

                    // split takes a regex, so the dot is escaped. For example, "aaa.bbb.ccc" gives
                    // three parts and split[1] is "bbb". Base64.URL_SAFE matches JWT segment encoding.
                    String[] split = currentToken.split("\\.");

                    // The second segment of the token holds the Base64 encoded JSON payload
                    String jsonPayload = new String(Base64.decode(split[1], Base64.URL_SAFE));
                    jwtToken.setPayload(gson.fromJson(jsonPayload, JwtPayload.class));
                } else {
                    // Values under any other key, nested objects included, are consumed unparsed
                    // so the reader stays aligned on the next name.
                    in.skipValue();
                }
            }
            in.endObject();
            return jwtToken;
        }
    }
}

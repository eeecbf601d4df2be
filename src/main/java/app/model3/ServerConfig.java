/*
 * Holds four strings that only the constructor sets and that are exposed through getters alone; no
 * method changes them afterwards, and none of them is checked for null.
 */
package app.model3;

public class ServerConfig {

    private String first;
    private String second;
    private String third;
    private String fourth;

    public ServerConfig(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public String getThird() {
        return third;
    }

    public String getFourth() {
        return fourth;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}

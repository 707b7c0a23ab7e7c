/*
 * Radio channels, each carrying the integer id that DeezerRadio.playChannel passes to the player.
 */
package app.radio;

public enum Channel {
    MTV_HIP_HOP(162),
    MTV_ROCK(163),
    MTV_ELECTRO(2341),
    MTV_POP(165),
    BET(162),
    NICK(36201),
    J_ONE(41484);

    public int channelId;

    Channel(int channelId) {
        this.channelId = channelId;
    }
}

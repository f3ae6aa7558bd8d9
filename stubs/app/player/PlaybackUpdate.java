// Stand-in for a bundled player's playback info update: the acknowledgements, discontinuity and state DispatchTask case 15 applies.
package app.player;

public class PlaybackUpdate {
    public final int operationAcks;
    public final boolean hasDiscontinuity;
    public final int discontinuityReason;
    public final PlaybackState playbackState;

    public PlaybackUpdate(int operationAcks, boolean hasDiscontinuity, int discontinuityReason, PlaybackState playbackState) {
        this.operationAcks = operationAcks;
        this.hasDiscontinuity = hasDiscontinuity;
        this.discontinuityReason = discontinuityReason;
        this.playbackState = playbackState;
    }
}

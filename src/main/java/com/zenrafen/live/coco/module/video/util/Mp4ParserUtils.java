/*
 * Cuts a time range, in seconds, out of an MP4 with mp4parser. cutVideo first snaps the start and
 * end to the sync samples of the one track that has them, using findSyncTime. It then maps those
 * times to sample indices for every track, wraps each track in a CroppedTrack and writes the
 * rebuilt movie to the output path.
 */
package com.zenrafen.live.coco.module.video.util;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.zenrafen.live.coco.utils.Mlog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * mp4parser 裁剪视频
 */
public class Mp4ParserUtils {

    /**
     * 裁剪制定时间段的视频
     */
    public static void cutVideo(String oldPath, String addpath,
                                double startTime, double endTime) {
        try {
            Movie movie = MovieCreator.build(oldPath);
            List<Track> tracks = movie.getTracks();
            movie.setTracks(new ArrayList<>());
            // Only one track may carry sync samples; a second such track throws, since the range
            // is corrected against one track's keyframes only.
            boolean timeCorrected = false;
            for (Track track : tracks) {
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    if (timeCorrected) {
                        throw new RuntimeException(
                                "The startTime has already been corrected by another track with SyncSample. Not Supported.");
                    }
                    // The start moves back to the sync sample at or before it, and the end moves
                    // forward to the first sync sample after it, so the cut begins on a keyframe.
                    startTime = findSyncTime(track, startTime, false);
                    endTime = findSyncTime(track, endTime, true);
                    timeCorrected = true;
                }
            }

            for (Track track : tracks) {
                long currentSample = 0;
                double currentTime = 0;
                long startSample = -1;
                long endSample = -1;
                double lastTime = -1;
                for (int i = 0; i < track.getSampleDurations().length; i++) {
                    long delta = track.getSampleDurations()[i];

                    // startSample ends as the last sample starting at or before startTime, and
                    // endSample as the last starting at or before endTime. A sample starting at
                    // the same time as the one before it is not picked. For example, with
                    // timescale 1000 and 500-unit samples starting at 0, 0.5, 1.0 and 1.5 s,
                    // startTime 1.2 gives 2 and endTime 1.6 gives 3.
                    if (currentTime > lastTime && currentTime <= startTime) {
                        startSample = currentSample;
                    }
                    if (currentTime > lastTime && currentTime <= endTime) {
                        endSample = currentSample;
                    }
                    lastTime = currentTime;
                    // Sample durations are in timescale units, so dividing by the timescale gives
                    // seconds.
                    currentTime += (double) delta
                            / (double) track.getTrackMetaData().getTimescale();
                    currentSample++;
                }
                Mlog.logError("startSample=" + startSample + "---endSample="
                        + endSample);
                movie.addTrack(new CroppedTrack(track, startSample, endSample));
                Container container = new DefaultMp4Builder().build(movie);
                FileOutputStream fos = new FileOutputStream(
                        String.format(addpath));
                FileChannel fc = fos.getChannel();
                try {
                    container.writeContainer(fc);
                } finally {
                    fc.close();
                    fos.close();
                }
            }
        } catch (IOException e) {
            // An IOException is printed and swallowed; runtime exceptions, such as the sync-sample
            // one, still reach the caller.
            e.printStackTrace();
        }
    }


    /**
     * Sync sample numbers are 1-based and sorted for the binary search, hence currentSample + 1.
     * For example, with sync times 0, 2 and 4 s and target 3, next gives 4 and previous gives 2;
     * any target at or past 4 gives 4.
     */
    private static double findSyncTime(Track track, double targetTime,
                                       boolean next) {
        double timeOfSyncSamples[] = new double[track.getSyncSamples().length];
        long currentSample = 0;
        double currentTime = 0;
        for (int i = 0; i < track.getSampleDurations().length; i++) {
            long delta = track.getSampleDurations()[i];
            if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
            }
            currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
            currentSample++;

        }
        double previous = 0;
        for (double timeOfSyncSample : timeOfSyncSamples) {
            if (timeOfSyncSample > targetTime) {
                return next ? timeOfSyncSample : previous;
            }
            previous = timeOfSyncSample;
        }
        return timeOfSyncSamples[timeOfSyncSamples.length - 1];
    }
}

package org.stats;

import java.util.Arrays;
import java.util.stream.IntStream;

/*
 * Mean, median and mode of a fixed, non-empty set of int ratings.
 */
public class RatingAnalyzer {
  // A sorted copy: the median and the ascending modes both read the ratings in order, and the
  // caller's array may change later.
  private final int[] sorted;

  private RatingAnalyzer(int[] ratings) {
    if (ratings == null || ratings.length == 0) {
      throw new IllegalArgumentException("ratings must hold at least one value");
    }
    sorted = ratings.clone();
    Arrays.sort(sorted);
  }

  public static RatingAnalyzer newInstance(int[] ratings) {
    try {
      return new RatingAnalyzer(ratings);
    } catch (IllegalArgumentException e) {
      throw new AnalyzerConfigurationException("invalid ratings", e);
    }
  }

  public double mean() {
    // Summed as longs, so that ratings near Integer.MAX_VALUE don't overflow.
    return (double) Arrays.stream(sorted).asLongStream().sum() / sorted.length;
  }

  public double median() {
    int mid = sorted.length / 2;
    if (sorted.length % 2 == 1) {
      return sorted[mid];
    }
    return ((long) sorted[mid - 1] + sorted[mid]) / 2.0d;
  }

  public int[] mode() {
    // Equal ratings lie in runs in the sorted copy; keep the value of each longest run.
    IntStream.Builder modes = IntStream.builder();
    int longest = 0;
    for (int start = 0, end; start < sorted.length; start = end) {
      end = start;
      while (end < sorted.length && sorted[end] == sorted[start]) {
        end++;
      }
      if (end - start > longest) {
        longest = end - start;
        modes = IntStream.builder();
      }
      if (end - start == longest) {
        modes.add(sorted[start]);
      }
    }
    return modes.build().toArray();
  }
}

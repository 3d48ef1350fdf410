/*
 * Prints the mean, median and mode of the ratings given as arguments. Run after the build:
 * java -cp target/classes examples/RatingsExample.java 2 5 2 3 1 5 5 2
 */
import java.util.Arrays;

import org.stats.RatingAnalyzer;

public class RatingsExample {
  public static void main(String[] args) {
    int[] ratings = Arrays.stream(args).mapToInt(Integer::parseInt).toArray();
    RatingAnalyzer analyzer = RatingAnalyzer.newInstance(ratings);
    System.out.println("mean: " + analyzer.mean());
    System.out.println("median: " + analyzer.median());
    System.out.println("mode: " + Arrays.toString(analyzer.mode()));
  }
}

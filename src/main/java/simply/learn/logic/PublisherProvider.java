/*
 * Implemented by objects that can hand out their FacebookPublisher for sharing.
 */
package simply.learn.logic;

public interface PublisherProvider {

    FacebookPublisher getPublisher();
}

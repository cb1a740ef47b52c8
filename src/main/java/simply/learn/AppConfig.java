package simply.learn;

import simply.learn.model.Language;

/**
 * Config class used to define app wide configuration settings
 */
public final class AppConfig {

  /**
   * This defines the general app user interface language.
   */
  public static final Language defaultLanguage = Language.KANNADA;

}

/*
 * Abstract class adding nothing to OptionalBase; subclasses inherit its members unchanged.
 */
package supplier;

import base.OptionalBase;

public abstract class AbstractOptional extends OptionalBase {}

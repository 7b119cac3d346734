package backend;

/**
 * (filled by the issue that brings its screens in)
 */
class Voice {

    Voice(Backend backend) {
    }
}

package backend;

/**
 * (filled by the issue that brings its screens in)
 */
class Bills {

    Bills(Backend backend) {
    }
}

package backend;

/**
 * (filled by the issue that brings its screens in)
 */
class Loans {

    Loans(Backend backend) {
    }
}

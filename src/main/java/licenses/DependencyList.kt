package licenses

/**
 * The licences resource (res/raw/licenses.json): the libraries that the app is built with.
 */
class DependencyList(val dependencies: List<ModuleLicense> = emptyList())

/**
 * One library: its name (group:artifact), its home page, its licence and the licence's text.
 */
class ModuleLicense(val name: String, val url: String, val license: String, val licenseUrl: String)

import java.util.zip.*
def out = new File(project.build.outputDirectory)
def aarRoot = new File(project.build.directory, 'aar')
aarRoot.mkdirs(); out.mkdirs()
def index = []
int nClasses = 0
def skip = { String n -> n == 'META-INF/MANIFEST.MF' || n.endsWith('module-info.class') || n.startsWith('META-INF/') && (n.endsWith('.SF') || n.endsWith('.RSA') || n.endsWith('.DSA')) }
def extractJar = { InputStream jin ->
    def zin = new ZipInputStream(jin)
    ZipEntry e
    while ((e = zin.nextEntry) != null) {
        if (e.directory || skip(e.name)) continue
        def f = new File(out, e.name); f.parentFile.mkdirs()
        f.withOutputStream { it << zin }
        nClasses++
    }
}
// project.artifacts is a LinkedHashSet in resolution (breadth-first) order: direct deps first
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}__${a.artifactId}")
    dir.deleteDir(); dir.mkdirs()
    def zf = new ZipFile(a.file)
    zf.entries().each { ZipEntry e ->
        if (e.directory) return
        if (e.name == 'classes.jar' || (e.name.startsWith('libs/') && e.name.endsWith('.jar'))) {
            zf.getInputStream(e).withStream { extractJar(it) }
        } else if (e.name.startsWith('res/') || e.name.startsWith('assets/') || e.name in ['AndroidManifest.xml', 'R.txt']) {
            def f = new File(dir, e.name); f.parentFile.mkdirs()
            zf.getInputStream(e).withStream { ins -> f.withOutputStream { it << ins } }
        }
    }
    zf.close()
    def mf = new File(dir, 'AndroidManifest.xml')
    def pkg = mf.exists() ? (mf.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : '-' } : '-'
    def hasRes = new File(dir, 'res').exists() && new File(dir, 'res').list().length > 0
    index << "${pkg} ${hasRes ? dir.path + '/res' : '-'} ${a.groupId}:${a.artifactId}:${a.version}"
}
// ---- make AAR values XML digestible for Debian's aapt (v1, Android 10, framework-res API 29) ----
def fwApk = project.properties['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk'
def fwAttrs = new HashSet<String>()
def dump = ['aapt', 'dump', 'resources', fwApk].execute()
dump.inputStream.eachLine { l -> def m = (l =~ /android:attr\/([A-Za-z0-9_]+):/); if (m.find()) fwAttrs << m.group(1) }
dump.waitFor()
if (fwAttrs.isEmpty()) throw new IllegalStateException("could not list attrs of ${fwApk} (is aapt installed?)")
int fixed = 0
aarRoot.eachDir { d ->
    def res = new File(d, 'res'); if (!res.exists()) return
    // folders for API levels above the framework's (29) name framework resources aapt cannot see
    res.eachDir { vd -> def m = (vd.name =~ /-v(\d+)$/); if (m.find() && (m.group(1) as int) > 29) { vd.deleteDir(); fixed++ } }
    // a forward @id/x reference in a layout: aapt v1 wants @+id/x
    res.eachDir { vd -> if (!vd.name.startsWith('values')) vd.eachFileMatch(~/.*\.xml/) { f -> def t = f.text; def u = t.replaceAll(/="@id\//, '="@+id/'); if (u != t) { f.text = u; fixed++ } } }
    // aapt2-only <macro name="m">v</macro>: each @macro/m reference, in any res file, takes its value
    def macros = [:]
    res.eachFileRecurse { f -> if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) (f.text =~ /<macro\s+name="([^"]+)"\s*>([^<]*)<\/macro>/).each { all, n, v -> macros[n] = v.trim() } }
    if (macros) res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.text, o = t
        t = t.replaceAll(/\s*<macro\s+name="[^"]+"\s*>[^<]*<\/macro>/, '')
        t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }
        if (t != o) { f.text = t; fixed++ }
    }
    res.eachDir { vd ->
        if (!vd.name.startsWith('values')) return
        vd.eachFileMatch(~/.*\.xml/) { f ->
            def t = f.text, o = t
            // a framework attr given a format again inside a styleable: aapt takes it as a redefinition
            t = t.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[A-Za-z0-9_]+)"/, '<attr name="$1"')
            // a fraction as <dimen>: aapt v1 takes it only as <item type="dimen">
            t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>([0-9.]+%p?)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
            // aapt2-only <id name="x"/> -> <item type="id" name="x"/>
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            // framework attrs newer than API 29 (e.g. android:lStar): styleable entry -> local attr android_X
            // (keeps the R.styleable field name Foo_android_X); style items naming them are dropped
            t = t.replaceAll(/<attr\s+name="android:([A-Za-z0-9_]+)"\s*\/>/) { all, n -> fwAttrs.contains(n) ? all : "<attr name=\"android_${n}\" format=\"float|reference|color|dimension|integer|boolean|string\"/>" }
            t = t.replaceAll(/(?s)<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>.*?<\/item>/) { all, n -> fwAttrs.contains(n) ? all : '' }
            if (t != o) { f.text = t; fixed++ }
        }
    }
}
log.info("unpack-aars: normalized ${fixed} values files for aapt")
new File(aarRoot, 'index.txt').text = index.join('\n') + '\n'
log.info("unpack-aars: ${index.size()} AARs, ${nClasses} files merged into ${out}")

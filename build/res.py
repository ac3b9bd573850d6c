"""Helpers of build/aar.sh.

rewrite DIR: rewrites the unpacked libraries' res/ into what Debian's aapt 10 reads.
rclasses DIR R.txt OUT: writes each library's R.java with the ids of the app's R.txt.
publicattrs R.txt OUT: writes a public.xml that numbers the attributes of R.txt in name order.
"""
import os, re, shutil, sys


def rewrite(root):
    for lib in os.listdir(root):
        res = os.path.join(root, lib, 'res')
        if not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            m = re.search(r'-v(\d+)$', folder)
            if m and int(m.group(1)) >= 30:
                shutil.rmtree(os.path.join(res, folder))
                continue
            for name in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, name)
                if not name.endswith('.xml'):
                    continue
                text = open(path, encoding='utf-8').read()
                new = re.sub(r'<id name=', '<item type="id" name=', text)
                new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
                new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
                new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
                new = new.replace('"@id/', '"@+id/')
                new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', new)
                if new != text:
                    open(path, 'w', encoding='utf-8').write(new)


def rclasses(root, rtxt, out):
    ids = {}
    for line in open(rtxt):
        kind, typ, name, value = line.rstrip('\n').split(' ', 3)
        ids[(typ, name)] = (kind, value)
    for lib in sorted(os.listdir(root)):
        lib_r = os.path.join(root, lib, 'R.txt')
        manifest = os.path.join(root, lib, 'AndroidManifest.xml')
        if not os.path.isfile(lib_r) or not os.path.isfile(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        types = {}
        for line in open(lib_r):
            parts = line.split(' ', 3)
            if len(parts) < 3 or (parts[1], parts[2]) not in ids:
                continue
            kind, value = ids[(parts[1], parts[2])]
            decl = 'int[]' if kind == 'int[]' else 'int'
            types.setdefault(parts[1], {})[parts[2]] = '    public static final %s %s = %s;' % (decl, parts[2], value)
        folder = os.path.join(out, *package.split('.'))
        if os.path.exists(os.path.join(folder, 'R.java')):
            continue
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, 'R.java'), 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % package)
            for typ in sorted(types):
                f.write('  public static final class %s {\n' % typ)
                f.write('\n'.join(types[typ][n] for n in sorted(types[typ])))
                f.write('\n  }\n')
            f.write('}\n')


def publicattrs(rtxt, out):
    names = sorted(line.split(' ')[2] for line in open(rtxt) if line.startswith('int attr '))
    with open(out, 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for index, name in enumerate(names):
            f.write('  <public type="attr" name="%s" id="0x7f01%04x"/>\n' % (name, index))
        f.write('</resources>\n')


if __name__ == '__main__':
    if sys.argv[1] == 'rewrite':
        rewrite(sys.argv[2])
    elif sys.argv[1] == 'publicattrs':
        publicattrs(sys.argv[2], sys.argv[3])
    else:
        rclasses(*sys.argv[2:5])

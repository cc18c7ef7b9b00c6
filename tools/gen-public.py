#!/usr/bin/env python3
"""Writes res/values/public.xml and ids.xml: every resource under res/ gets the id the given R.java holds."""
import os, re, sys
root = os.path.join(os.path.dirname(__file__), '..', 'src', 'main')
rjava = open(os.path.join(root, 'java/com/solbevex/swift/R.java')).read()
ids = {}
for cls, body in re.findall(r'class (\w+) \{(.*?)\n    \}', rjava, re.S):
    for name, val in re.findall(r'int (\w+) = (0x[0-9a-f]+);', body):
        ids[(cls, name)] = val
res = os.path.join(root, 'res')
have = set()
for d in os.listdir(res):
    typ = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        path = os.path.join(res, d, f)
        if typ == 'values':
            if f in ('public.xml', 'ids.xml'):
                continue
            text = open(path).read()
            for t, n in re.findall(r'<(string-array|string|style|color|dimen|array)\s+name="([\w.]+)"', text):
                have.add(({'string-array': 'array'}.get(t, t), n.replace('.', '_')))
        else:
            have.add((typ, f.split('.')[0]))
            if typ == 'layout':
                for n in re.findall(r'@\+id/(\w+)', open(path).read()):
                    have.add(('id', n))
missing = sorted(k for k in have if k not in ids)
if missing:
    sys.exit('not in R.java: %s' % missing)
with open(os.path.join(res, 'values/public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- made by tools/gen-public.py: the ids of the given R.java -->\n<resources>\n')
    for t, n in sorted(have):
        f.write('    <public type="%s" name="%s" id="%s"/>\n' % (t, n, ids[(t, n)]))
    f.write('</resources>\n')
with open(os.path.join(res, 'values/ids.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in sorted(have):
        if t == 'id':
            f.write('    <item type="id" name="%s"/>\n' % n)
    f.write('</resources>\n')
